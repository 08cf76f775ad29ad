package app.viewmodel;

import android.net.Uri;

import androidx.emoji2.text.TripleTargetRunnable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.chat.android.MyApplication;

import app.dispatch.MultiTaskCallback;
import app.network.NetworkUtils;
import app.repository.ContactRepository;

public class UriLoadViewModel extends ViewModel {

    /** Result of the needed data access operation. */
    public final MutableLiveData result = new MutableLiveData();

    public UriLoadViewModel(final Uri uri,
                     final ContactRepository repository) {
        // Loading starts in the constructor, so each instance queues its own task on the
        // repository executor. With no network only result.postValue(null) runs.
        MultiTaskCallback callback = new MultiTaskCallback(result,3);
        if(!NetworkUtils.isNetworkAvailable(MyApplication.getAppContext(), true)){
            result.postValue(null);
        }else {
            final TripleTargetRunnable task = new TripleTargetRunnable(repository, uri,
                    callback, 8);
            repository.executor.execute(task);
        }
    }
}
