/*
 * Receives a list of streams with the index it starts at, or a failure.
 */
package com.example.unitv.repository;

import com.example.unitv.model.LiveStream;

import java.util.List;

public interface ChannelWindowCallback {
    void onWindowLoaded(List<LiveStream> streams, int startIndex);
    void onError(Exception e);
}
