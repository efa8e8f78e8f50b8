/*
 * Checks the app's launch against the stub backend. On a normal start, the dispatcher signs in as
 * the seed's account, finishes and opens the main screen. When the backend's current user is set
 * to "nobody", the sign-in instead ends on a retry view.
 */
package dating.hookup.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.lib.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends ServerTestBase {

    @Test
    public void startSignsInAndOpensMain() {
        DispatcherActivity start = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        MainActivity main = next(start, MainActivity.class);
        assertTrue(start.isFinishing());
        assertEquals("u1", App.getCurrentUser().getUsr_id());
        assertEquals(server.getState().me().username, App.getCurrentUser().getUsername());
        // Blocks until the notice counts have come back, meaning interested_count is neither null
        // nor false.
        await(() -> App.getInstance().cache_noticeBean.interested_count);
        assertTrue(main.findViewById(com.norrovel.dating.basic.R.id.main_item_discover).isSelected());
    }

    @Test
    public void signInAnsweredWithAnErrorOffersTheRetry() {
        server.getState().me = "nobody";
        DispatcherActivity start = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
        View retry = start.findViewById(com.norrovel.dating.basic.R.id.pcv_retry);
        await(retry::isShown);
        // Pointing the backend back at "u1" before the tap is what lets the retried sign-in reach
        // MainActivity.
        server.getState().me = "u1";
        retry.performClick();
        next(start, MainActivity.class);
    }
}
