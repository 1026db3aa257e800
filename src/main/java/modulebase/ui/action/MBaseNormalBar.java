package modulebase.ui.action;

import modulebase.ui.activity.MBaseActivity;

/**
 * Base of the screens with the normal title bar (back, title, option button); the bar and the
 * loading states come from the base classes.
 */
public class MBaseNormalBar extends MBaseActivity {

}
