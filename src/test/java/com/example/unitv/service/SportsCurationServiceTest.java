/*
 * Checks that SportsCurationService, obtained fresh after the stub server's URL is saved through
 * SessionManager, returns the panel's highlights and its visible competition ids, and reports as
 * cached the same number of highlights it fetched.
 */
package com.example.unitv.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.unitv.api.SportsCurationDestaquesResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubs.StubServers;
import unnamed.SessionManager;

/** The curation panel's highlights and visible competitions reach the app from the server setting. */
@RunWith(RobolectricTestRunner.class)
public class SportsCurationServiceTest {
    @Test
    public void highlightsAndCompetitionsComeFromThePanel() throws Exception {
        // Device.newProcess resets the listed classes, so getInstance builds a service on this
        // test's application rather than reusing one from an earlier test.
        unnamed.Device.newProcess(com.example.unitv.api.ApiFallbackManager.class, SportsCurationService.class);
        Context ctx = RuntimeEnvironment.getApplication();
        // The server URL is saved before the service is first obtained, so the fresh instance
        // talks to the stub server.
        new SessionManager(ctx).saveServerUrl(StubServers.start());
        SportsCurationService service = SportsCurationService.getInstance(ctx);

        List<SportsCurationDestaquesResponse.SportsCurationDestaque> highlights = service.getPublicHighlights();
        assertEquals(2, highlights.size());
        assertEquals("O Resgate", highlights.get(0).getTitle());
        assertEquals("201", highlights.get(0).getReferenceId());

        // assertEquals compares lists, so both the ids and their order (113, then 7) must match
        // what the panel gives for the true argument.
        assertEquals(Arrays.asList(113, 7), service.getVisibleChampionshipIds(true));
        // Two cached entries, the same count as the highlights returned above.
        assertEquals(2, service.getSyncInfo().getCachedCount());
    }
}
