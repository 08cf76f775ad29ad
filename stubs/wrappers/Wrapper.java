// Stand-in for Play services' result converter (play-services-base needs the Play services
// host): kind 6 hands a finished call's result to the response that the task is completed with.
package wrappers;

import com.google.android.gms.common.api.Response;
import com.google.android.gms.common.api.Result;

public class Wrapper {
    public final Object value;
    public final int kind;

    public Wrapper(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public final Object convert(Result result) {
        ((Response) value).setResult(result);
        return value;
    }
}
