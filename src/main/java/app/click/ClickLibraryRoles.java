package app.click;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.f1_2;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.textfield.TextInputLayout;

import app.chat.conversation.OverflowMenuPresenter;
import app.config.ConfigStore;
import app.constraints.BatteryActions;
import app.constraints.PowerActions;
import app.constraints.PowerStateSource;
import app.constraints.StorageActions;
import app.intents.IntentRouter;
import app.receiver.ServiceConnector;
import app.work.BatteryMonitor;
import bitstream.BitReader;
import checks.StateChecks;
import endicon.PasswordToggleHandler;
import menu.MenuModel;
import menu.MenuPopup;
import playback.PlaybackClock;
import playback.PlaybackFlags;
import selection.TrackOverride;
import trackviews.TrackTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Library roles that R8 merged into the app.click classes, moved out of them: ExoPlayer's
 * TrackSelectionView click listener (ClickRouter kind 13), Material's password toggle (ClickRouter
 * kind 17), WorkManager's battery/charging/storage constraint receivers (MultiReceiver kind 1), a
 * library intent router and Firebase messaging's connectivity receiver (MultiReceiver kinds 11, 12
 * and their constructors), AppCompat's night-mode receiver and the fragment special-effects
 * operation (ReceiverBinder), and in TaggedHolder AppCompat's ToolbarActionBar menu callback (kind 0),
 * ExoPlayer's H.264 scaling list, flag-set builder (kind 5) and default clock (kind 4). No app code
 * builds these kinds, and each needs those libraries' internal classes, so this file stays out of
 * the build (see the README). The app's own roles stay in the classes.
 */
final class ClickLibraryRoles {
    public int kind;
    public Object target;
    public Object payload;
    public boolean flag;
    public Object owner;
    public Object host;

    // ---- ClickRouter kind 13: ExoPlayer TrackSelectionView row click
    public final void onTrackViewClick(View view, Object source) {
        switch (kind) {
            case 13:
                TrackSelectionView trackSelectionView = (TrackSelectionView) source;
                CheckedTextView checkedTextView = trackSelectionView.c;
                HashMap hashMap = trackSelectionView.y;
                if (view == checkedTextView) {
                    trackSelectionView.D = true;
                    hashMap.clear();
                } else if (view == trackSelectionView.v) {
                    trackSelectionView.D = false;
                    hashMap.clear();
                } else {
                    trackSelectionView.D = false;
                    Object tag = view.getTag();
                    tag.getClass();
                    TrackTag trackTag = (TrackTag) tag;
                    tracks.TrackGroupInfo groupInfo = trackTag.groupInfo;
                    app.source.MediaTrackGroup trackGroup = groupInfo.group;
                    TrackOverride trackOverride = (TrackOverride) hashMap.get(trackGroup);
                    int trackIndex = trackTag.trackIndex;
                    if (trackOverride == null) {
                        if (!trackSelectionView.A && hashMap.size() > 0) {
                            hashMap.clear();
                        }
                        // If no override exists for this group yet, one is created holding only
                        // this track. When the second condition is false, any overrides for other
                        // groups are dropped first.
                        hashMap.put(trackGroup, new TrackOverride(trackGroup, collect.ListHelper.of(trackIndex)));
                    } else {
                        ArrayList arrayList = new ArrayList(trackOverride.trackIndices);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        boolean adaptive = trackSelectionView.z && groupInfo.adaptiveSupported;
                        // A checked track may be removed only in this case. Otherwise, clicking a
                        // checked track leaves the map unchanged.
                        boolean canRemove = adaptive || (trackSelectionView.A && trackSelectionView.x.size() > 1);
                        if (!isChecked || !canRemove) {
                            if (!isChecked) {
                                // An unchecked track is added to the group's list in adaptive
                                // mode. Otherwise it replaces the list with just itself.
                                if (adaptive) {
                                    arrayList.add(Integer.valueOf(trackIndex));
                                    hashMap.put(trackGroup, new TrackOverride(trackGroup, arrayList));
                                } else {
                                    hashMap.put(trackGroup, new TrackOverride(trackGroup, collect.ListHelper.of(trackIndex)));
                                }
                            }
                        } else {
                            // Integer.valueOf makes this remove the value, not the item at that
                            // position. If the list becomes empty, the group's entry is removed
                            // rather than stored empty.
                            arrayList.remove(Integer.valueOf(trackIndex));
                            if (arrayList.isEmpty()) {
                                hashMap.remove(trackGroup);
                            } else {
                                hashMap.put(trackGroup, new TrackOverride(trackGroup, arrayList));
                            }
                        }
                    }
                }
                // Called on every branch of this case, after the map has been updated.
                trackSelectionView.a();
                return;
        }
    }

    // ---- ClickRouter kind 17: Material TextInputLayout password toggle
    public final void onPasswordToggleClick(View view, Object source) {
        switch (kind) {
            case 17:
                PasswordToggleHandler passwordHandler = (PasswordToggleHandler) source;
                EditText editText = passwordHandler.textInputLayout.getEditText();
                if (editText != null) {
                    // getSelectionEnd is -1 when there is no selection, and then the cursor is not
                    // restored.
                    int selectionEnd = editText.getSelectionEnd();
                    if (PasswordToggleHandler.isPasswordHidden(passwordHandler)) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // The saved end is restored because changing the transformation method can
                    // move the cursor.
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd);
                    }
                    TextInputLayout passwordLayout = passwordHandler.textInputLayout;
                    widgets.ExecutorRegistry.refreshIconState(passwordLayout, passwordLayout.w0, passwordLayout.y0);
                    return;
                }
                return;
        }
    }

    // ---- MultiReceiver kind 1 (WorkManager constraint trackers) and kind 11
    public final void onConstraintBroadcast(Intent intent) {
		switch (this.kind) {
		case 1 : {
			final PowerStateSource source = (PowerStateSource) this.target;
			// Every inner branch returns, so control never falls through into case 2.
			switch (source.type) {
				case 0: {
					final String action = intent.getAction();
					if (action == null) return;

					BatteryMonitor.get();
					final int powerId = PowerActions.id;

					switch (action) {
						case "android.intent.action.ACTION_POWER_CONNECTED":
						case "android.os.action.CHARGING": {
							source.setState(Boolean.TRUE);
							break;
						}
						case "android.os.action.DISCHARGING":
						case "android.intent.action.ACTION_POWER_DISCONNECTED": {
							source.setState(Boolean.FALSE);
							break;
						}
					}
					return;
				}
				case 1: {
					if (intent.getAction() == null) return;

					BatteryMonitor.get();
					final int batteryId = BatteryActions.id;
					intent.getAction();
					final String action2 = intent.getAction();

					if (action2 != null) {
						switch (action2.hashCode()) {
							case -1980154005: {
								if (action2.equals("android.intent.action.BATTERY_OKAY")) {
									source.setState(Boolean.TRUE);
								}
								break;
							}
							case 490310653: {
								if (action2.equals("android.intent.action.BATTERY_LOW")) {
									source.setState(Boolean.FALSE);
								}
								break;
							}
						}
					}
					return;
				}
				default: {
					if (intent.getAction() == null) return;

					BatteryMonitor.get();
					final int storageId = StorageActions.id;
					intent.getAction();
					final String action3 = intent.getAction();
					if (action3 != null) {
						switch (action3.hashCode()) {
							case -730838620: {
								if (action3.equals("android.intent.action.DEVICE_STORAGE_OK")) {
									source.setState(Boolean.TRUE);
								}
								break;
							}
							case -1181163412: {
								if (action3.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
									source.setState(Boolean.FALSE);
								}
								break;
							}
						}
					}
					return;
				}
			}
		}
		case 11 : {
			final IntentRouter intentRouter = (IntentRouter)this.target;
			intentRouter.route(intent);
			return;
		}
		}
	}

    // ---- MultiReceiver's constructors of kinds 8, 11, 12 and kind 12's registration
	public final void receiverForConfig(ConfigStore configStore) {
		this.kind = 8;
		this.target = configStore;
	}

	public final void receiverForRouter(
		IntentRouter intentRouter
	) {
		this.kind = 11;
		this.target = intentRouter;
	}

	public final void receiverForConnector(ServiceConnector serviceConnector)
	{
		this.kind = 12;
		this.target = serviceConnector;
	}

	public final void registerReceiver() {
		final IntentFilter intentFilter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE");
		((ServiceConnector) this.target).messaging.b
				.registerReceiver(this, intentFilter);
	}

    // ---- ReceiverBinder: AppCompat night-mode receiver, fragment special-effects operation
	public final void registerReceiver() {
		unregisterReceiver();
		IntentFilter intentFilter = createIntentFilter();
		if (intentFilter != null && intentFilter.countActions() != 0) {
			if (owner == null) {
				// The MultiReceiver is created once and reused across later registrations.
				owner = new MultiReceiver(this, 0);
			}
			((WindowDelegate) host)
					.context.registerReceiver((BroadcastReceiver) owner, intentFilter);
		}
	}

	public final void unregisterReceiver() {
		if (owner != null) {
			try {
				((WindowDelegate) host).context
						.unregisterReceiver((BroadcastReceiver) owner);
			} catch (IllegalArgumentException ex) {
			}
			owner = null;
		}
	}

	public final void removeSignal() {
		f1_2 fr = (f1_2) this.owner;
		CancellationSignal c = (CancellationSignal) this.host;
		Set set = fr.e;
		// fr.b() runs only when this call actually removed the signal and left the set empty.
		if (set.remove(c) && set.isEmpty()) {
			fr.b();
		}
	}

	public final boolean isCompatibleWithOperation() {
		View view = ((f1_2) this.owner).c.Z;
		int viewState = com.bumptech.glide.MiscHelpers.operationStateOf(view);
		int operationState = ((f1_2) this.owner).a;
		// A state of 2 on either side only matches itself.
		return viewState == operationState
				|| (viewState != 2 && operationState != 2);
	}

	public final void binderForDelegate(WindowDelegate g) {
		this.host = g;
	}

	public final void binderForOperation(f1_2 f, CancellationSignal signal) {
		this.owner = f;
		this.host = signal;
	}

    // ---- TaggedHolder: ToolbarActionBar menu callback, ExoPlayer scaling list / flags / clock
    public final void onCloseMenu(MenuModel menu, boolean allMenusClosing) {
        // the flag guards against re-entering while the popups are being dismissed
        if (!this.flag) {
            this.flag = true;
            // Here payload is the ToolbarActionBar that created this holder in ensureMenu.
            Toolbar toolbar = ((ToolbarActionBar) this.payload).toolbarWrapper.toolbar;
            ActionMenuView actionMenuView = toolbar.a;
            if (actionMenuView != null) {
                OverflowMenuPresenter presenter = actionMenuView.L;
                if (presenter != null) {
                    presenter.hideOverflowMenu();
                    MenuPopup popup = presenter.actionButtonPopup;
                    if (popup != null && popup.isShowing()) {
                        popup.popupWindow.dismiss();
                    }
                }
            }
            ((ToolbarActionBar) this.payload).windowCallback.onPanelClosed(108, menu);
            // Cleared only after the window callback returns, so a close that re-enters during
            // dismissal is ignored.
            this.flag = false;
        }
    }

    public static TaggedHolder parseScalingList(BitReader reader, int size) throws IOException {
        int nextScale = 8;
        // The kind 8 constructor leaves payload null and flag false, so the array is set here.
        TaggedHolder scalingList = new TaggedHolder(8);
        scalingList.payload = new int[size];
        int lastScale = nextScale;
        for (int index = 0; index < ((int[]) scalingList.payload).length; ++index) {
            // once a delta yields zero, the remaining entries repeat the last scale
            if (nextScale != 0) {
                nextScale = (reader.readSignedValue("deltaScale") + lastScale + 256) % 256;
                // Later reads reset this to false, so it stays true only when the very first delta
                // yields 0, which also stops all further reads.
                scalingList.flag = index == 0 && nextScale == 0;
            }
            int[] values = (int[]) scalingList.payload;
            if (nextScale != 0) {
                lastScale = nextScale;
            }
            values[index] = lastScale;
        }
        return scalingList;
    }

    public final void put(int key) {
        StateChecks.checkState(!this.flag);
        ((SparseBooleanArray) this.payload).append(key, true);
    }

    public final PlaybackFlags build() {
        StateChecks.checkState(!this.flag);
        this.flag = true;
        return new PlaybackFlags((SparseBooleanArray) this.payload);
    }

    public final boolean onOpenSubMenu(MenuModel menu) {
        ((ToolbarActionBar) this.payload).windowCallback.onMenuOpened(108, menu);
        return true;
    }

    public final void taggedHolderKind4(int idx) {
        if(idx == 4){
            payload = PlaybackClock.DEFAULT;
        }
    }
}
