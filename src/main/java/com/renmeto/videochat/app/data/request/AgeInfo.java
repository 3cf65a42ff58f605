package com.renmeto.videochat.app.data.request;

/** Age range of a discovery filter, as the server sends it ({@code {"min": .., "max": ..}}). */
public class AgeInfo {

    private int min;
    private int max;
}
