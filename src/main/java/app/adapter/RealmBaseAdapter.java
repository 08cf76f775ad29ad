/*
 * Base RecyclerView adapter over a list of Realm models, built either from a BaseListFragment
 * (mode 0) or from a fixed RealmList with its RecyclerView (mode 1). In mode 0 a null list is read
 * again from the fragment whenever the count or an item is asked for. Both constructors turn on
 * stable ids. updateData swaps in new results and hands the adapter to a change handler.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseListFragment;
import app.sync3.ConversationMenuHandler;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;


public abstract class RealmBaseAdapter extends RecyclerView.Adapter {

    // 0 when the models come from a fragment, 1 when they are a fixed collection
    public final int mode;

    /**
     * Created per adapter; if the platform lacks SHA1, construction ends with an AssertionError.
     */
    public final MessageDigest digest;

    public List models;

    public final String tag;


    /**
     * The BaseListFragment in mode 0, the RecyclerView in mode 1.
     */
    public final Object fragment;

    public RealmBaseAdapter(BaseListFragment fragment, String tag) {

        this.mode = 0;

        this.tag = tag;

        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e1) {
            throw new AssertionError(e1);
        }
        this.digest = messageDigest;
        this.fragment = fragment;
        this.models = fragment.models;


        // With stable ids, RecyclerView matches rows across data changes by getItemId, so
        // subclasses must give each row a lasting id.
        setHasStableIds(true);

    }

    public RealmBaseAdapter(RealmList models, RecyclerView recyclerView) {

        this.mode = 1;

        this.tag = "b";

        this.fragment = recyclerView;

        this.models = models;


        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {

            throw new AssertionError(e);
        }

        this.digest = messageDigest;

              setHasStableIds(true);
    }


    /**
     * Any exception is swallowed, giving the count reached so far, which is 0.
     */
    @Override
    public int getItemCount() {

        int c = 0;

        try {

            if (mode == 0 && this.models == null) {
                this.models = ((BaseListFragment) fragment).models;
            }

            List models = this.models;

            if (models != null) {
                c += models.size();
            }


        } catch (Exception e) {

        }


        return c;
    }


    public String p() {
        return tag;
    }

    public final String getTag() {
        return p();
    }

    public final Object getItemAt(int position) {
        return q(position);
    }

    /** The rows shown. */
    public List a() {
        return models;
    }

    /** Redraws every row from the current rows. */
    public final void clearItems() {
        notifyDataSetChanged();
    }


    /**
     * Returns null for a null or empty list and for any exception, such as a position past the
     * end.
     */
    public RealmModel q(int position) {

        RealmModel item = null;

        try {

            if (mode == 0 && this.models == null) {
                this.models = ((BaseListFragment) fragment).models;
            }

            List models = this.models;

            if (models != null && !models.isEmpty()) {
                item = (RealmModel) models.get(position);

            }


        } catch (Exception e) {

        }

        return item;
    }


    /**
     * The new results are stored before the handler runs. If it throws, an action with code 22 is
     * posted to the fragment's view, which needs the fragment held in mode 0.
     */
    public void updateData(RealmResults results, ConversationMenuHandler safely) {

        this.models = results;
        try {
            safely.applyChanges(this);

        } catch (Exception e) {
            ((BaseListFragment) fragment).requireView().post(new androidx.activity.TargetActionRunnable(this, 22));

        }


    }


    @Override
    public final String toString() {
        if (mode != 0) {
            return super.toString();
        }
        // Only mode 0 lists models, tag and fragment; mode 1 uses the default Object text.
        return "RealmAdapter{" +
                "models=" + models +
                ", comingTAG='" + tag + '\'' +
                ", realmFragment=" + ((BaseListFragment) fragment) +
                '}';
    }


}
