// Stand-in for BadgeView (q.rorbin.badgeview.Badge): a text badge drawn over a target view.
package q.rorbin.badgeview;

public interface Badge {
    /** Shows the badge with this text; null or empty hides it. */
    Badge setBadgeText(String text);

    Badge hide(boolean animate);

    /** The text showing, null when hidden. */
    String getBadgeText();

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge stroke(int color, float width, boolean isDpValue);
}
