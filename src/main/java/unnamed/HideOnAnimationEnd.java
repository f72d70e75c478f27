package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/*
*
* Clears the animation on the view and hides the view
* after the animation has been completed
* 
*/
public final class HideOnAnimationEnd  implements Animation.AnimationListener{
	private ImageView view;
	
	/**
	 * The context argument is not used.
	 */
	public HideOnAnimationEnd(Context context, ImageView view) {
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Clear first so no leftover transformation is drawn once the view is shown again.
		view.clearAnimation();
		// GONE also frees the view's layout space, unlike INVISIBLE.
		view.setVisibility(View.GONE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) { }
	@Override
	public final void onAnimationStart(Animation animation) { }
}
