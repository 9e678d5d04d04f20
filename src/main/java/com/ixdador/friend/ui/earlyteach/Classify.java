package com.ixdador.friend.ui.earlyteach;

/**
 * One choice of a filter grid: its text and whether it is checked.
 */
public class Classify {

    private String str;
    private boolean checked;

    public Classify(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
