package app.viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.repository.ContactRepository;

public class UriViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /** Entity to be sent to ViewModel. */
    public final Uri uri;

    /** Repository instance of the application. Will be sent to ViewModel. */
    public final ContactRepository repository;

    public UriViewModelFactory(final Uri uri, final ContactRepository repository) {
        this.uri = uri;
        this.repository = repository;
    }

    @Override
    public ViewModel create(final Class modelClass) {
        // Always builds a UriLoadViewModel whatever class is asked for. Class.cast throws
        // ClassCastException if modelClass cannot hold it.
        return (ViewModel) modelClass.cast(new UriLoadViewModel(uri, repository));
    }

}
