package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The page of a paged answer: the page number it holds and how many pages there are. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBasePage {
    public int pageNum;
    public int pages;

    public int getPages() {
        return pages;
    }
}
