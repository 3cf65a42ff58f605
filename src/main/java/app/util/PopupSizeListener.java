package app.util;

/**
 * KeyboardAwarePopup delivers heights below 78 as 0.
 */
public interface PopupSizeListener {
    /**
     * @param sizeWithKeyboard   尺寸 > 0: 高度包含键盘;  尺寸 == 0: 不含键盘高度
     * @param orientation 活动屏幕方向
     */
    void onSizeChanged(int sizeWithKeyboard, int orientation);
}
