/*
 * Shows an optional header view as row 0 ahead of the model rows, and leaves the model rows to
 * subclasses, which supply their ids, view holders and binding. While headerView is set, position
 * 0 gets view type 1 and every other position gets type 3. Types 1 and 2 use a bare frame from
 * R.layout.only_frame, taken from the shared ViewCache when it holds one. The header is moved into
 * that frame on bind and taken out again on recycle. The model list lives in models2 and is read
 * lazily from the fragment while null, and setHeaderView keeps RecyclerView told of the header
 * row.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cache.ViewCache;

import com.chat.android.R;

import app.base.BaseListFragment;
import app.sync3.ConversationMenuHandler;

import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;


public abstract class HeaderRealmAdapter extends RealmBaseAdapter {

    public final BaseListFragment fragment2;

    /**
     * Starts as the fragment's list and is refilled from it by getItemCount and q while null;
     * updateData replaces it with new results.
     */
    public List models2;

    /**
     * Non-null means a header row exists at position 0; change it through setHeaderView so the
     * notify calls match the row count.
     */
    public View headerView;
    public final String tag2;

   public HeaderRealmAdapter(BaseListFragment fragment, String tag) {
        super(fragment, tag);
        this.tag2 = tag;
        this.fragment2 = fragment;
        this.models2 = fragment.models;
    }

    @Override
    public final int getItemCount() {
        // The header counts as one row, so a header plus 5 models gives 6. Any exception gives 0.
        try {

             int count = 0;

            if (models2 == null) {
                models2 = this.fragment2.models;
            }

            if (headerView != null) {
                ++count;
            }

           List models =models2;

            if (models != null) {
                count += models.size();
            }

            return count;
        } catch (Exception x) {
            return 0;
        }
    }

    @Override
    public final long getItemId(int position) {

        long id;

        // The header's fixed stable id is Long.MIN_VALUE; every other position, including position
        // 0 without a header, asks getRealItemId.
        if (headerView != null && position == 0) {
            id = -9223372036854775808L;
        }else {
            id = getRealItemId(position);
        }

        return id;
    }

    @Override
    public final int getItemViewType(int position) {

        int viewType;

        if (headerView != null && position == 0) {
            viewType = 1;
        } else {
            viewType = 3;
        }

        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1: {

                FrameViewHolder frame = (FrameViewHolder) holder;

                View view = this.headerView;

                ViewGroup container = frame.container;

                // A view can have only one parent, so the recycled frame is emptied before the
                // header is added again, and the header leaves a frame that still holds it (one
                // kept for a change animation).
                container.removeAllViews();

                if (view != null) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    container.addView(view);
                }

                break;

            }
            // getItemViewType here returns only 1 or 3, so this case runs only for callers passing
            // type 2; its frame is just emptied.
            case 2: {

                FrameViewHolder frame = (FrameViewHolder) holder;
                ViewGroup container = frame.container;
                container.removeAllViews();
                break;

            }
            case 3: {
                bindRealItem(holder, position);
                break;
            }
        }

    }


    public abstract long getRealItemId(int position);


    public abstract void bindRealItem(RecyclerView.ViewHolder holder, int realPosition);


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 3, and any type other than 1 or 2, goes to the subclass with the parent cast to
        // RecyclerView.
        if (viewType != 1 && viewType != 2) {
            return createRealViewHolder((RecyclerView) parent);
        }

        View outerView = null;

        Context context = parent.getContext();

        ViewCache pool = ViewCache.instance;

        Configuration configuration = context.getResources().getConfiguration();

        // getClass() only forces a NullPointerException when ViewCache.instance is null.
        pool.getClass();
        int layoutDirection = configuration.getLayoutDirection();

        HashMap<Integer, List<View>> views = pool.views;

        // cached frames are dropped when the layout is not left-to-right
        if (layoutDirection != 0) {
            System.currentTimeMillis();
            views.clear();

        } else {

            int layout = R.layout.only_frame;

            List<View> list = views.get(layout);

            if (list != null && !list.isEmpty()) {
                // Removing the view from the cached list keeps two holders from sharing one frame.
                outerView = list.remove(0);
            }

        }

        View view = outerView;

        if (view == null) {
            // Inflated without attaching, because RecyclerView adds the holder's view to the
            // parent itself.
            view = LayoutInflater.from(context).inflate(R.layout.only_frame, parent, false);
        }

        FrameViewHolder holder = new FrameViewHolder(view);


        return holder;

    }


    public abstract RecyclerView.ViewHolder createRealViewHolder(RecyclerView realParent);


    /**
     * Emptying the frame frees the header, so the next bind can add it to another frame; model-row
     * holders need no cleanup here.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {

        if (holder instanceof FrameViewHolder) {

            FrameViewHolder frame = (FrameViewHolder) holder;

            ViewGroup container = frame.container;

            container.removeAllViews();
            return;

        }


    }


    @Override
    public final List a() {
        return models2;
    }

    @Override
    public final String p() {
        return tag2;
    }

    /**
     * With a header, positions shift down by one: q(0) becomes -1 and returns null, and q(3) reads
     * models2.get(2). A null or empty list gives null; an index past the end throws from List.get,
     * as nothing is caught here.
     */
    @Override
    public final RealmModel q(int position) {


        if (this.headerView != null) {
            --position;
        }

        if (models2 == null) {
            models2 = fragment2.models;
        }

        RealmModel realmObject = null;

        if (position != -1) {
            if (models2 != null && !models2.isEmpty()) {
                realmObject = (RealmModel) models2.get(position);

            }
        }

        return realmObject;
    }

    /**
     * Results are stored before applyChanges so the handler sees them. If it throws, an action
     * with code 21 is posted to the fragment's view, and requireView throws when the fragment has
     * no view.
     */
    @Override
    public final void updateData(RealmResults results, ConversationMenuHandler applyChangesSafely) {


        models2 = results;
        try {
            applyChangesSafely.applyChanges(this);

        } catch (Exception e) {

            fragment2.requireView().post(new androidx.activity.TargetActionRunnable(this, 21));
        }
    }

    /**
     * Picks the notification from the old and new header: adding inserts row 0, swapping changes
     * it, clearing removes it, and null to null sends nothing.
     */
    public final void setHeaderView(RelativeLayout view) {

        boolean containsHeaderView = (this.headerView != null);

        this.headerView = view;
        RecyclerView.Adapter adapter = this;

        if (view == null && containsHeaderView) {

            adapter.notifyItemRangeRemoved(0, 1);

            return;
        }

        if (view != null && containsHeaderView) {
            notifyItemChanged(0);
            return;
        }

        if (view != null) {
            adapter.notifyItemRangeInserted(0, 1);

        }
    }
}
