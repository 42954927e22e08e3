// Stand-in for RxGalleryFinal's ImageCropBean (not served): a picked image, with the path of its cropped copy when
// it went through the crop. Working replacement.
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
    private String cropPath;

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }
}
