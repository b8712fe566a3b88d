/*
 * Holds one timed-sale round as the API delivers it. The service returns lists of these for both
 * the timed rush rounds and the half-fare rounds. Field names follow the JSON keys so Gson can
 * fill them, and an int left unset stays 0, which the status scheme reads as a past round.
 */
package com.drasalia.shoppingguide.model;

import java.io.Serializable;

/**
 * One round of a timed sale: status 0 past, 1 current, 2 coming; is_current 1 marks the running round.
 */
public class RushBuyRoundBean implements Serializable {

    private String round;
    private String round_show;
    private int status;
    private int is_current;

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRound_show() {
        return round_show;
    }

    public void setRound_show(String round_show) {
        this.round_show = round_show;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_current() {
        return is_current;
    }

    public void setIs_current(int is_current) {
        this.is_current = is_current;
    }
}
