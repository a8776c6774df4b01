package backend;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.LinkedHashMap;

import static backend.State.n;

/** Test-only: makes a user paid, as the payment gateway stand-in never does. */
public final class Subscriptions {

    private Subscriptions() {
    }

    /** Marks the user with this mobile as having paid the first plan of their grade. */
    public static void subscribe(State st, String mobile) {
        synchronized (st) {
            State.User u = st.byMobile(mobile);
            if (u == null) throw new IllegalArgumentException("no user " + mobile);
            for (JsonObject plan : st.plans.values())
                if (n(plan, "grade") == u.gradeId) {
                    st.paid.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).put(n(plan, "id"),
                            new State.Paid(st.nextId(), new Date(System.currentTimeMillis() + n(plan, "days") * 86400000L)));
                    return;
                }
            throw new IllegalStateException("no plan for grade " + u.gradeId);
        }
    }
}
