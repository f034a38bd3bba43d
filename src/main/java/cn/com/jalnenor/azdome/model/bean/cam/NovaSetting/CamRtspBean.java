/*
 * Carries the two live-view links from a reply, one for movie mode and one for photo mode, each
 * read as text through Simple XML from the element of the same name.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class CamRtspBean implements Serializable {
    /**
     * Both elements are required, so a reply that lacks either link fails to deserialize instead
     * of yielding null.
     */
    @Element(name = "MovieLiveViewLink")
    private String MovieLiveViewLink;
    @Element(name = "PhotoLiveViewLink")
    private String PhotoLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }

    public void setMovieLiveViewLink(String MovieLiveViewLink) {
        this.MovieLiveViewLink = MovieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }

    public void setPhotoLiveViewLink(String PhotoLiveViewLink) {
        this.PhotoLiveViewLink = PhotoLiveViewLink;
    }


    @Override
    public String toString() {
        return "CamRtspBean{" +
                "MovieLiveViewLink='" + MovieLiveViewLink + '\'' +
                ", PhotoLiveViewLink=" + PhotoLiveViewLink +
                '}';
    }
}
