/*
 * Hosts a navigation drawer and a fragment container. Each row of the drawer list is handled by
 * its position. Rows 0, 1, 2 and 4 replace the content with a fragment. Row 3 shows an about
 * dialog, row 5 shares a store link, row 6 opens the store page and row 7 closes the activity. The
 * home screen is added only on first creation; after a recreation, the fragment manager restores
 * the fragment that was showing.
 */
package seltalio.learnhowtodraw.shapes3dobjects;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import seltalio.learnhowtodraw.utilities.DrawerAdapter;

public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    ListView listDrawer;
    ImageView img_drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = findViewById(R.id.drawer_layout);
        listDrawer = findViewById(R.id.list_drawer);
        img_drawer = findViewById(R.id.img_drawer);
        listDrawer.setAdapter(new DrawerAdapter(this));

        img_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(listDrawer);
            }
        });

        // the items are DrawerAdapter.arr's, in its order
        listDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The drawer closes before any action, so it is already shut when the new screen
                // or dialog appears.
                drawerLayout.closeDrawer(listDrawer);
                if (position == 0) {
                    showFragment(new HomeFragment());
                } else if (position == 1) {
                    showFragment(new MyWorkFragment());
                } else if (position == 2) {
                    showFragment(new FavoritesFragment());
                } else if (position == 3) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.about_text)
                            .setPositiveButton("OK", null)
                            .show();
                } else if (position == 4) {
                    showFragment(new PrivacyPolicyFragment());
                } else if (position == 5) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // The shared text is the app name, a newline and a store URL built from this
                    // app's package name.
                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(share, "Share App"));
                } else if (position == 6) {
                    // Handled by whatever app claims the market: scheme. startActivity throws
                    // ActivityNotFoundException when none does.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } else if (position == 7) {
                    // finish ends only this activity.
                    finish();
                }
            }
        });

        // savedInstanceState is null only on first creation. Adding the home fragment after a
        // recreation would replace the fragment that was restored.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    /**
     * replace removes whatever fragment is in the container. commit is asynchronous, so the swap
     * happens later on the main thread.
     */
    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
