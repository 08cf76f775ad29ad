/*
 * Shows the given title in the profile's collapsing toolbar only while the app bar is fully
 * collapsed, and blanks it once it expands again; the profile's isForeground flag records whether
 * a title is showing.
 */
package app.chat.media;

import com.chat.android.user.member.profile.ShowProfile;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;


public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener
{
	public final ShowProfile profile;
	public final String title;
	public int totalScrollRange;

	public AppBarOffsetListener(ShowProfile profile, String title)
	{
        super();
        this.profile = profile;
		this.title = title;
		totalScrollRange = - 1;
    }

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int i)
	{
		// -1 marks that the scroll range is not yet known; it is read once on the first callback
		// and cached afterwards.
		if(totalScrollRange == - 1) {
			totalScrollRange = appBarLayout.getTotalScrollRange();
		}

		// The offset is zero or negative, so the sum is zero only when fully collapsed. Example:
		// range 300 and offset -300. An empty title leaves isForeground false, so the clearing
		// branch never runs for it.
		if(totalScrollRange + i == 0)
		{
			CollapsingToolbarLayout toolbarLayout = profile.collapsingToolbar;
			toolbarLayout.setTitle(title);
			profile.isForeground = ! title.isEmpty();
		} else
		if(profile.isForeground)
		{
			profile.collapsingToolbar.setTitle("");
			profile.isForeground = false;
		}
	}
}
