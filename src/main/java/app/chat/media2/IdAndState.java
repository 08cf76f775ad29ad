/*
 * Value object pairing a string id with an int state: equals requires both to match, hashCode is
 * id.hashCode() * 31 plus IntEnums.hash(state), and toString shows the state through
 * SharedStaticHelpers.transferStateToString. hashCode needs a non-null id.
 */
package app.chat.media2;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import checks.Preconditions;
import ordinals.IntEnums;

public final class IdAndState {
	public String id;
	public int state;

	@Override
	public final boolean equals(Object obj){
		if(this == obj) return true;
		if(!(obj instanceof IdAndState)) return false;
		IdAndState that = (IdAndState)obj;
		String otherId = that.id;
		if(!Preconditions.areEqual(id, otherId)) return false;
		return state == that.state;
	}

	@Override public final int hashCode(){
		int result = id.hashCode();
		result = result * 31;
		return result + IntEnums.hash(state);
	}

	@Override public final String toString(){
		return "IdAndState(id=" + id + ", state=" + SharedStaticHelpers.transferStateToString(state) + ")";
	}
}
