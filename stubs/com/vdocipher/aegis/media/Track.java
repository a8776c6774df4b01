// Stand-in for the VdoCipher player SDK (not served): a media track; the stand-in plays no tracks.
package com.vdocipher.aegis.media;

public class Track {
}
