/*
 * Robolectric tests that drive each screen through its views and check what the user would see.
 * Each test starts a fresh in-memory GroupServer and stops it afterwards, so the seeded 30 groups
 * and the answered count start over. Volley answers arrive on network threads and are posted to
 * Robolectric's paused main looper. So every action that sends requests is followed by await,
 * which idles the looper until the server has answered enough calls. Messages are read from the
 * latest AlertDialog. Losing the network is simulated by clearing the shadow ConnectivityManager's
 * active network.
 */
package com.ixrivel.groups.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivel.groups.HomeActivity;
import com.ixrivel.groups.R;
import com.ixrivel.groups.bean.AllGroupsList;

import example.api.GroupServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/** The app's screens as its users reach them, against the group server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private GroupServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test keeps groups added by one test out of the next.
        server = new GroupServer();
    }

    @After
    public void stopServer() {
        // Stopping frees the fixed port, which the next test's server binds again.
        server.stop();
    }

    @Test
    public void homeOpensEachScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] buttons = {R.id.btnGroups, R.id.btnCategories, R.id.btnAdd};
        Class<?>[] screens = {AllGrouops.class, AllCatorgories.class, AddGroup.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click should start exactly one activity, which getNextStartedActivity then
            // takes from the queue.
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Building the started screen from the same intent and finding its back button shown
            // proves that screen inflated its own layout.
            assertTrue(Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get().findViewById(R.id.ivBack).isShown());
        }
        // The groups and categories screens each send one request on start-up; waiting for both
        // lets their answers arrive before the server stops.
        await(2);
    }

    @Test
    public void allGroupsListsPageAfterPageAndOpensALink() throws Exception {
        // The "name" extra is what the categories screen passes, and the title should show it.
        AllGrouops screen = Robolectric.buildActivity(AllGrouops.class, new Intent().putExtra("name", "Jobs")).setup().get();
        await(1);
        assertEquals("Jobs", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView rv = screen.findViewById(R.id.rv);
        // First page only: GroupServer returns 10 groups per page.
        assertEquals(10, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        // Group 1 is odd, so it is named "Chess club 1", and its category index is 1 % 4 = 1,
        // which is Jobs.
        assertEquals("Chess club 1", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Jobs", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Scrolling far down brings the last row into view, so the adapter asks for more and the
        // screen appends the null placeholder at once: 10 groups plus null makes 11.
        rv.scrollBy(0, 100000);
        assertEquals(11, screen.mList.size());
        assertNull(screen.mList.get(10));
        // Position 10 is the placeholder, so its view type builds a bare ProgressBar.
        assertTrue(rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(10)).itemView instanceof ProgressBar);
        // Moves the paused main looper's clock ahead two seconds so work the screen posted with a
        // delay can run; await(2) then waits for the second page's answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(2);
        // The placeholder is replaced by page 1: the server skips 1 × 10 groups, so the 11th entry
        // is group 11, odd, hence "Chess club 11", and there are 20 entries.
        assertEquals(20, screen.mList.size());
        assertEquals("Chess club 11", screen.mList.get(10).groupName);

        // The list is still scrolled down, so child 0 is not adapter position 0;
        // getChildAdapterPosition maps the tapped row back to its group.
        row = rv.getChildAt(0);
        row.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(screen.mList.get(rv.getChildAdapterPosition(row)).groupLink, view.getDataString());
    }

    @Test
    public void allGroupsWithoutNetworkSaysSoAndCallsNothing() throws Exception {
        setNetwork(null);
        Robolectric.buildActivity(AllGrouops.class).setup();
        // With a target of zero, await still idles ten rounds of about 20 ms, giving any stray
        // request time to reach the server.
        await(0);
        assertEquals("No internet", lastMessage());
        // Zero answered calls shows the screen checked the network before sending anything.
        assertEquals(0, server.answered);
    }

    @Test
    public void searchShowsMatchesPageAfterPageAndClearingShowsAll() throws Exception {
        AllGrouops screen = Robolectric.buildActivity(AllGrouops.class).setup().get();
        await(1);
        // Upper and lower case differ on purpose: the server lower-cases both the group name and
        // the search text.
        screen.exName.setText("cricket");
        screen.exName.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two answers in total: the start-up list and the first search page.
        await(2);
        assertEquals(View.GONE, screen.rv.getVisibility());
        assertEquals(View.VISIBLE, screen.rv1.getVisibility());
        assertEquals(10, screen.mList1.size());
        screen.rv1.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(3);
        // The groups named "Cricket fans" are the even ones from 2 to 30, 15 in all: a page of 10,
        // then a page of 5 after the third answer.
        assertEquals(15, screen.mList1.size());
        for (AllGroupsList group : screen.mList1) {
            assertTrue(group.groupName, group.groupName.startsWith("Cricket fans"));
        }
        // Clearing the text switches the lists back with no request awaited, so the swap happens
        // without a reply from the server.
        screen.exName.setText("");
        assertEquals(View.VISIBLE, screen.rv.getVisibility());
        assertEquals(View.GONE, screen.rv1.getVisibility());
    }

    @Test
    public void categoriesListOpenTheirGroupsAndBackGoesHome() throws Exception {
        AllCatorgories screen = Robolectric.buildActivity(AllCatorgories.class).setup().get();
        await(1);
        // The server seeds four categories.
        assertEquals(4, screen.rv.getAdapter().getItemCount());
        // Child 1 is the second category, Jobs, whose id is "2".
        TextView row = (TextView) screen.rv.getChildAt(1);
        assertEquals("Jobs", row.getText().toString());
        row.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllGrouops.class.getName(), next.getComponent().getClassName());
        assertEquals("Jobs", next.getStringExtra("name"));
        // Back should start the home screen rather than only finish.
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addGroupPicksACategoryAndStoresTheGroup() throws Exception {
        AddGroup screen = Robolectric.buildActivity(AddGroup.class).setup().get();
        // Tapping the category field starts the picker; that intent is reused both to build
        // SelectionActivity and to deliver its result.
        screen.exCat.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, pick).setup().get();
        // SelectionActivity loads categories like its parent screen, which takes one answer.
        await(1);
        selection.rv.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());
        // Robolectric does not link the two activities, so the picker's result is fed back to the
        // form by hand.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        assertEquals("Jobs", screen.exCat.getText().toString());

        screen.exGrpName.setText("Test group");
        screen.exLink.setText("https://chat.whatsapp.com/abc");
        screen.btn.performClick();
        // The second answer is the create_group call, after the category list.
        await(2);
        // Calls the server's answer method directly, outside HTTP, so the answered count is
        // unchanged. "test group" matches only the new group, since every seeded name holds "chess
        // club" or "cricket fans".
        JSONObject found = server.answer("group_list", Map.of("page", "0", "search_text", "test group"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("https://chat.whatsapp.com/abc", found.getString("group_link"));
        assertEquals("Jobs", found.getString("category_name"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Success shows a custom dialog whose title carries the server's message; its OK button
        // finishes the form.
        assertEquals("Group added", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        dialog.findViewById(R.id.tvOk).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addGroupRefusesEachMissingOrWrongField() throws Exception {
        AddGroup screen = Robolectric.buildActivity(AddGroup.class).setup().get();
        // Each click shows only the first failing check, so the fields are filled one at a time in
        // the order the form checks them.
        screen.btn.performClick();
        assertEquals("Select Categories (श्रेणियों का चयन करें)", lastMessage());
        screen.exCat.performClick();
        // Id 99 passes the form's checks but matches none of the server's categories 1 to 4.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", "99").putExtra("name", "Unknown"));
        screen.btn.performClick();
        assertEquals("Enter Name (ग्रुप नाम दर्ज)", lastMessage());
        screen.exGrpName.setText("Test group");
        screen.btn.performClick();
        assertEquals("Enter Group Link (ग्रुप लिंक दर्ज करें)", lastMessage());
        screen.exLink.setText("https://example.com/abc");
        screen.btn.performClick();
        assertEquals("Enter Whatsapp Group correct invite Link (व्हाट्सएप ग्रुप लिंक दर्ज करें)", lastMessage());
        screen.exLink.setText("https://chat.whatsapp.com/abc");
        // Kept so the network can be restored after the offline check.
        NetworkInfo network = ((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setNetwork(null);
        screen.btn.performClick();
        assertEquals("No Internet(कोई इंटरनेट नहीं)", lastMessage());
        setNetwork(network);
        screen.btn.performClick();
        await(1);
        // The form shows the server's error message for a rejected create_group call.
        assertEquals("Unknown category 99", lastMessage());
        // With the server stopped, the connection is refused, and Volley's error message reaches
        // the dialog.
        server.stop();
        screen.btn.performClick();
        await(1);
        assertTrue(lastMessage(), lastMessage().contains("Connection refused"));
    }

    /** Runs the main looper until the stand-in has answered this many calls and the app has had their answers. */
    private void await(int answers) throws InterruptedException {
        // Polls every 20 ms for at most 500 rounds, about 10 s. After the count is reached it
        // still idles ten more rounds, because answered rises when the reply is written, before
        // Volley posts it to the main looper. A timeout raises no error of its own, so the
        // assertions that follow report it.
        for (int i = 0, quiet = 0; i < 500 && quiet < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (server.answered >= answers) {
                quiet++;
            }
        }
    }

    private static String lastMessage() {
        // Returns the message of the most recently shown AlertDialog; each check therefore follows
        // an action that shows a new one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void setNetwork(NetworkInfo info) {
        // Applies to the shared ConnectivityManager that the screens query. Null means no active
        // network, which IsNetworkAvailable reports as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }
}
