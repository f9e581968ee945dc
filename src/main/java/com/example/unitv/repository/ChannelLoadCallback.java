/*
 * Receives a lookup's result: the stream list with a selected index, no match, a failure, or page
 * progress.
 */
package com.example.unitv.repository;

import com.example.unitv.model.LiveStream;

import java.util.List;

public interface ChannelLoadCallback {
    void onChannelFound(List<LiveStream> streams, int selectedIndex);
    void onChannelNotFound();
    void onError(Exception e);
    void onProgress(int currentPage, int totalPages);
}
