package com.norrovel.dating.lib.baseenum;

/**
 * Items of the main page: MATCH is Browse, LET_MEET is Spark, MOMENTS the feed; MATCH_RESET asks
 * Main to return to Browse; NONE is a tap on the item already selected.
 */
public enum MainMenuItemEnum {
    MATCH, LET_MEET, MOMENTS, MATCH_RESET, NONE
}
