package app.core.common.data.repository;

import app.alrinix.ActionHandler;
import app.model2.Message2;

import io.realm.RealmList;
import io.realm.n0_2;

/** Finds the images and videos of a chat that can be shown. */
public final class MediaRepository {

    /** The chat's media messages, oldest first when galleryOrder is set, else newest first. */
    public RealmList<Message2> findMedias(String talkerId, boolean galleryOrder, n0_2 realm) {
        RealmList<Message2> medias = new RealmList<>();
        medias.addAll(ActionHandler.queryMediaAttachments(talkerId, galleryOrder, realm).l());
        return medias;
    }
}
