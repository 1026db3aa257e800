package modulebase.ui.event;

import modulebase.ui.activity.BaseApplication;

/**
 * Base of the EventBus events. An event is addressed to the screens or pages that should act on
 * it with setTargets, as classes or as the names the application maps to screens
 * (BaseApplication.getActivityClass) or simple class names; each receiver checks isTarget. An
 * event with no targets is for every receiver.
 */
public class BaseEvent {

    private Class<?>[] targetClasses;
    private String[] targetNames;

    public void setTargets(Class<?>... classes) {
        targetClasses = classes;
    }

    public void setTargets(String... names) {
        targetNames = names;
    }

    /**
     * @param receiver the receiving screen or page, or its class name
     */
    public boolean isTarget(Object receiver) {
        if (targetClasses == null && targetNames == null) {
            return true;
        }
        String name = receiver instanceof String ? (String) receiver : receiver.getClass().getName();
        if (targetClasses != null) {
            for (Class<?> target : targetClasses) {
                if (target != null && target.getName().equals(name)) {
                    return true;
                }
            }
        }
        if (targetNames != null) {
            String simpleName = name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1);
            for (String target : targetNames) {
                if (simpleName.equals(target)) {
                    return true;
                }
                Class<?> mapped = BaseApplication.instance == null ? null
                        : BaseApplication.instance.getActivityClass(target);
                if (mapped != null && mapped.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
