package home;

/** A screen that loads its content: it shows a progress state, then the content or an error. */
public interface HomeView {

    void showLoading();

    void hideLoading();

    void showError();
}
