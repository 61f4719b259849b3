/*
 * Handles a tap on one balloon tile. Only the tile whose position equals the adapter's unlocked
 * count, the next one due, opens AdActivity. It passes the one-based position and whether the
 * position falls in the view range or the click range. Taps on finished or later tiles do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.apps.fdfdfdf.AdActivity;

class BalloonClickListener implements View.OnClickListener {
    final BalloonAdapter adapter;
    final int position;

    BalloonClickListener(BalloonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (position == adapter.unlockedCount) {
            Intent intent = new Intent(adapter.context, AdActivity.class);
            intent.putExtra("pos", String.valueOf(position + 1));
            // With viewCount 5, positions 0 to 4 are views and 5 upward are clicks.
            if (position >= Constants.viewCount) {
                intent.putExtra("type", "click");
            } else {
                intent.putExtra("type", "view");
            }
            adapter.context.startActivity(intent);
        }
    }
}
