/*
 * The card response: userDoc fills the card's text and avatar, and userDocAlbums supplies the
 * preview photos and the editor's album.
 */
package dranodor.net.res.card;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.user.Doc;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 名片：the doctor and the album.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocCardRes implements Serializable {
    public Doc userDoc;
    public List<MDocPhotosRes> userDocAlbums;
}
