/*
 * Serializable holder for one answer option and its display state: whether it was chosen, whether
 * it is correct, and whether its status and solution are shown. Only the option text and sequence
 * start as null; solution starts as an empty string, and the flags start at fixed defaults.
 */
package com.daldetix.urjalearningapp.model;

import java.io.Serializable;

public class OptionBean implements Serializable {

    private String answer_option;
    private boolean selected = false;
    /**
     * Read through isCorrect() and written through setCorrect(), so the accessor names drop the
     * field's "is" prefix on the setter only.
     */
    private boolean isCorrect = false;
    private boolean showStatus = false;
    /**
     * Empty by default, so a missing solution reads as "" rather than null.
     */
    private String solution = "";
    private boolean showSolution = false;
    private String sequence;
    /**
     * The only flag that defaults to true; every other boolean here starts false.
     */
    private boolean onClick = true;

    public boolean isOnClick() {
        return onClick;
    }

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }

    public boolean isShowSolution() {
        return showSolution;
    }

    public void setShowSolution(boolean showSolution) {
        this.showSolution = showSolution;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public String getAnswer_option() {
        return answer_option;
    }

    public void setAnswer_option(String answer_option) {
        this.answer_option = answer_option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
