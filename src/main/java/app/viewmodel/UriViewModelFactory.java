package app.viewmodel;

import android.net.Uri;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.g1_2;

import app.repository.ContactRepository;

public class UriViewModelFactory extends g1_2 {

    /** Entity to be sent to ViewModel. */
    public final Uri uri;

    /** Repository instance of the application. Will be sent to ViewModel. */
    public final ContactRepository repository;

    public UriViewModelFactory(final Uri uri, final ContactRepository repository) {
        this.uri = uri;
        this.repository = repository;
    }

    @Override
    public b1_2 a(final Class modelClass) {
        // Always builds a UriLoadViewModel whatever class is asked for. Class.cast throws
        // ClassCastException if modelClass cannot hold it.
        return (b1_2) modelClass.cast(new UriLoadViewModel(uri, repository));
    }

}
