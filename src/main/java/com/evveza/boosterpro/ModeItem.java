package com.evveza.boosterpro;

/**
 * One step of the MovieScreen sequence: the lines listed one by one, the title shown while they
 * are listed and the title shown once they all are.
 */
class ModeItem {
    final String[] lines;
    final String startTitle;
    final String finishTitle;

    ModeItem(String[] lines, String startTitle, String finishTitle) {
        this.lines = lines;
        this.startTitle = startTitle;
        this.finishTitle = finishTitle;
    }
}
