package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.example.unitv.api.ApiFallbackManager;
import com.example.unitv.api.GameStreamsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServers;

/** The channels that show a game come from the curation panel, by fixture and else by game id. */
@RunWith(RobolectricTestRunner.class)
public class GameChannelsTest {
    @Test
    public void streamsByFixtureThenByGameId() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The app's singletons keep the application of the test that made them first.
        Device.newProcess(ApiFallbackManager.class, SportsCurationRepository.class);
        new SessionManager(ctx).saveServerUrl(StubServers.start());
        SportsCurationRepository repository = SportsCurationRepository.getInstance(ctx);

        GameStreamsResponse byFixture = repository.fetchStreams(113, 9001, "Atlético Central", "Porto Azul", null);
        assertEquals(2, byFixture.getStreams().size());
        assertEquals(102, byFixture.getStreams().get(0).getStreamId());

        GameStreamsResponse byId = repository.fetchStreams(113, 9002, "?", "?", null);
        assertEquals(1, byId.getStreams().size());
        assertEquals(103, byId.getStreams().get(0).getStreamId());

        assertNull(repository.fetchStreams(113, 4242, "?", "?", null));
    }
}
