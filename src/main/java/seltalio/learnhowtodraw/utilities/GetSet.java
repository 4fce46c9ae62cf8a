/*
 * Plain holder for one lesson read from lessons.json: its title, its main image file name and the
 * file names of its step images, in order.
 */
package seltalio.learnhowtodraw.utilities;

public class GetSet {

    private String title, main_img;
    private String[] step_imgs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the array itself, so a caller that changes its elements changes the lesson.
     */
    public String[] getStep_imgs() {
        return step_imgs;
    }

    public void setStep_imgs(String[] step_imgs) {
        this.step_imgs = step_imgs;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }
}
