package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/** An answer carrying one object, a list, and for paged lists the page it holds. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResultObject<T> extends MBaseResult {
    public T obj;
    public List<T> list;
    public MBasePage page;
}
