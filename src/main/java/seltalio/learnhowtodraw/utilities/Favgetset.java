/*
 * Plain holder for one row of the tattoo table, every field a String as in the table. Its position
 * field holds the lesson index as text, and FavoritesFragment parses that text back to an int.
 */
package seltalio.learnhowtodraw.utilities;

public class Favgetset {

    private String title, step_imgs, position, level, main_img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStep_imgs(String step_imgs) {
        this.step_imgs = step_imgs;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMain_img() {
        return main_img;
    }

    public void setMain_img(String main_img) {
        this.main_img = main_img;
    }
}
