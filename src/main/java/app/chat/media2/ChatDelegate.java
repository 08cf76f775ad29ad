/*
 * Keeps four untyped slots whose contents depend on the caller: upload data to forward, a
 * CallService, a RoomDatabase with shared statements, a PopupWindow, or a parent scope with two
 * maps. Methods cast their slots unchecked, so each must run only on an instance built with the
 * matching layout. In the scope layout, lookups and writes climb through first until some scope's
 * third map holds the name.
 */
package app.chat.media2;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.PopupWindow;

import com.chat.android.service.CallService;
import com.google.android.gms.internal.measurement.InterpreterValueList;
import com.google.android.gms.internal.measurement.InterpreterValue;

import io.realm.n0_2;

import app.attachment.UploadListener;
import app.call3.CallState;
import app.call6.CallManager;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import app.chat.conversation.MessageSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ChatDelegate implements UploadListener {

	// General purpose slots; what they hold depends on the constructor that was used.
	public Object first;
	public Object second;
	public Object third;
	public Object fourth;

	public ChatDelegate(Object first, Object second, Object third, Object fourth){
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	/**
	 * Child scope: first is the enclosing scope consulted when a name is missing here, third holds
	 * this scope's values, and fourth lists names that setLocal and assign never write in this
	 * scope.
	 */
	public ChatDelegate(ChatDelegate parent, ContactSyncStep step){
		first = parent;
		second = step;
		third = new HashMap<>();
		fourth = new HashMap<>();
	}

	/**
	 * Mode 3 gets maps. Any other mode was the layout solver's pools, which no app code builds.
	 */
	public ChatDelegate(int mode){
		if(mode != 3){
			throw new UnsupportedOperationException("ConstraintLayout solver internals: mode " + mode);
		}
		first = new SimpleArrayMap();
		second = new SparseArray<>();
		third = new LongSparseArray();
		fourth = new SimpleArrayMap();
	}

	public ChatDelegate(){}

	public static void finishCall(String id) {
		new CallManager(9, null).endCallWithReason("-1", id, CallState.mode, CallState.displayName);
	}

	/** The transport runtime's scheduler factory, copied here; the library builds its own. */
	public final Object createService(){
		throw new UnsupportedOperationException("transport-runtime internals: createService");
	}

	/**
	 * Expects first to hold the media ArrayList, second the event String and third an n0_2; these
	 * are forwarded with the sender to MediaListSender.sendMediaList.
	 */
	@Override
	public final void onSuccess(MessageSender result){
		ArrayList mediaList = (ArrayList)first;
		String event = (String)second;
		n0_2 realm = (n0_2)third;
		MediaListSender.sendMediaList(mediaList, event, result, null, realm);
	}

	@Override
	public final void onError(Exception error){

	}

	/**
	 * Accepts when the remoteCallServerId extra, which must be present, equals
	 * CallState.displayName. Otherwise it returns false and ends the call for the intent's
	 * friendId if a non-empty displayName is set or the CallService in first is not idle. Example:
	 * displayName "a" with extra "b" gives false; displayName null, an idle service and extra "b"
	 * give true.
	 */
	public final boolean validateCallIntent(Intent intent) {

		String callServerId1 = intent.getStringExtra("remoteCallServerId");
		String friendId = intent.getStringExtra("friendId");
		if (!callServerId1.equals(CallState.displayName)) {
			String currentCallServerId = CallState.displayName;
			// Another call is known, or the service cannot take this one.
			if (currentCallServerId != null && !currentCallServerId.isEmpty() || !((CallService)first).isIdle()) {
				new CallManager(9, null).endCallWithReason("-1", friendId, -1, callServerId1);
				return false;
			}
		}

		return true;
	}

	/**
	 * Must run off the main thread; a null key binds SQL NULL. The finally block ends the
	 * transaction, which rolls back unless it was marked successful, and releases the shared
	 * statement so it can be acquired again.
	 */
	public final void executeForKey(String key){
		RoomDatabase database = (RoomDatabase)first;
		database.assertNotMainThread();
		SupportSQLiteStatement statement = ((SharedSQLiteStatement)third).acquire();
		if(key == null){
			statement.bindNull(1);
		}else{
			statement.bindString(1, key);
		}
		database.beginTransaction();
		try{
			statement.execute();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			((SharedSQLiteStatement)third).release(statement);
		}
	}

	public final void executeAll(){
		RoomDatabase database = (RoomDatabase)first;
		database.assertNotMainThread();
		SupportSQLiteStatement statement = ((SharedSQLiteStatement)fourth).acquire();
		database.beginTransaction();
		try{
			statement.execute();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
			((SharedSQLiteStatement)fourth).release(statement);
		}
	}

	/** The transport runtime's scheduler factory, copied here; the library builds its own. */
	public final Object get(){
		throw new UnsupportedOperationException("transport-runtime internals: get");
	}

	public final void dismissPopup(){
		// fourth is cleared even when no popup is held; a repeat call finds second null and stops
		// there.
		fourth = null;
		PopupWindow popup = (PopupWindow)second;
		if(popup != null){
			popup.dismiss();
			second = null;
		}
	}

	public final void stopIfNotRunning(){
		if(!CallService.isRunning(CallService.instance)){
			CallService.setState(7);
			finishCurrentCall();
		}
	}

	/**
	 * Needs a CallService in first, which is told to end its call after finishCall runs for
	 * CallState.friendId.
	 */
	public final void finishCurrentCall(){
		finishCall(CallState.friendId);
		((CallService)first).endCall();
	}

	public final ChatDelegate createChildScope() {
		return new ChatDelegate(this, (ContactSyncStep) second);
	}

	/** Scope of the measurement rules interpreter (library internals, which no app code runs). */
	public final InterpreterValue evaluateNode(InterpreterValue node){
		throw new UnsupportedOperationException("measurement interpreter internals");
	}

	public final InterpreterValue evaluateBlock(InterpreterValueList block){
		throw new UnsupportedOperationException("measurement interpreter internals");
	}

	/**
	 * Checks this scope's map, then each ancestor recursively; the root throws
	 * IllegalArgumentException when none holds the name.
	 */
	public final InterpreterValue resolve(String name) {
		if (((Map)third).containsKey(name)) {
			return (InterpreterValue)((Map)third).get(name);
		}
		ChatDelegate parent = (ChatDelegate)first;
		if (parent == null) {
			throw new IllegalArgumentException(String.format("%s is not defined", name));
		}
		return parent.resolve(name);
	}

	/**
	 * Writes only into this scope, never a parent; names in fourth are skipped, and a null value
	 * removes the name, so resolve then falls back to ancestors.
	 */
	public final void setLocal(String obj, InterpreterValue obj1) {
		if (!((Map)fourth).containsKey(obj)) {
			if (obj1 == null) {
				((Map)third).remove(obj);
			} else {
				((Map)third).put(obj, obj1);
			}
		}
	}

	/**
	 * If only an ancestor defines the name, the nearest such ancestor is updated; otherwise it
	 * acts like setLocal here. Example: parent holds x and child is empty, so assign("x", v)
	 * updates the parent while assign("y", v) adds y to the child.
	 */
	public final void assign(String obj, InterpreterValue obj1) {
		if (!((Map)third).containsKey(obj) && first != null && ((ChatDelegate)first).isDefined(obj)) {
			((ChatDelegate)first).assign(obj, obj1);
		} else if (!((Map)fourth).containsKey(obj)) {
			if (obj1 == null) {
				((Map)third).remove(obj);
			} else {
				((Map)third).put(obj, obj1);
			}

		}
	}

	public final boolean isDefined(String name) {
		if (((Map)third).containsKey(name)) {
			return true;
		} else if (first != null) {
			return ((ChatDelegate)first).isDefined(name);
		}
		return false;
	}
}
