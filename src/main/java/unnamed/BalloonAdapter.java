/*
 * Shows a grid of balloon tiles in a RecyclerView. Tiles before the unlocked count use the
 * balloon_over drawable and the rest use the plain balloon. Each tile gets a BalloonClickListener
 * for its own position. The item count comes from the shared Constants view and click counts, not
 * from the constructor's counts. Every tile is a square whose side is Constants.balloonSize, which
 * the constructor computes from screen width. setCounts replaces the counts and rebinds every
 * tile.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ggg.dfgfg.ggg.R;

public class BalloonAdapter extends RecyclerView.Adapter {
    public Context context;
    private int totalCount;
    /**
     * Public so BalloonClickListener can compare a tapped position against it; positions below it
     * are drawn as finished.
     */
    public int unlockedCount;

    class BalloonViewHolder extends RecyclerView.ViewHolder {
        final BalloonAdapter adapter;
        ImageView balloonImage;
        RelativeLayout balloonLayout;

        BalloonViewHolder(BalloonAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.balloonLayout = (RelativeLayout) view.findViewById(R.id.rl);
            this.balloonImage = (ImageView) view.findViewById(R.id.iv_ballon);
        }
    }

    @Override
    public int getItemCount() {
        // Sum of the two shared double counts, cast to int; for example 3.0 + 2.0 gives 5 tiles.
        // Both are 0 until set in Constants, which gives an empty grid.
        return (int) (Constants.viewCount + Constants.clickCount);
    }

    /**
     * Also sets the shared tile size: three columns with four 3dp gaps. On a 1080px-wide screen at
     * density 3, each gap is 9px, so (1080 - 36) / 3 = 348px.
     */
    public BalloonAdapter(Context context, int unlockedCount, int totalCount) {
        this.unlockedCount = 0;
        this.totalCount = 0;
        this.context = context;
        this.unlockedCount = unlockedCount;
        this.totalCount = totalCount;
        // three columns with 3dp spacing on each side
        Constants.balloonSize = (int) ((new NetworkChecker(context).getScreenWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, context.getResources().getDisplayMetrics()) * 4.0f) / 3.0f);
    }

    @Override
    public BalloonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BalloonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new BalloonViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_subtask, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBalloon((BalloonViewHolder) holder, position);
    }

    public void bindBalloon(BalloonViewHolder holder, int position) {
        // The side comes from the static value written by the most recently constructed adapter,
        // not by this instance.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Constants.balloonSize, Constants.balloonSize);
        holder.balloonLayout.setLayoutParams(layoutParams);
        // Positions are zero-based, so with unlockedCount 2, tiles 0 and 1 show as finished.
        if (position < this.unlockedCount) {
            holder.balloonImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.balloon_over));
        } else {
            holder.balloonImage.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.balloon));
        }
        // A fresh listener per bind captures this position; it reads unlockedCount through the
        // adapter at tap time, so it sees later setCounts changes.
        holder.balloonLayout.setOnClickListener(new BalloonClickListener(this, position));
    }

    public void setCounts(int unlockedCount, int totalCount) {
        this.unlockedCount = unlockedCount;
        this.totalCount = totalCount;
        // Rebinds all visible tiles so images and click targets reflect the new unlocked count.
        notifyDataSetChanged();
    }
}
