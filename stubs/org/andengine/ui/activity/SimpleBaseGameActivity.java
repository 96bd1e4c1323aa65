// Stand-in for AndEngine's SimpleBaseGameActivity: the game activity whose load steps are plain methods (declared in BaseGameActivity here).
package org.andengine.ui.activity;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
