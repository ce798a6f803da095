/*
 * A titled confirm dialog that keeps the default button labels and its parent's OK and CANCEL
 * close.
 */
package com.mankebao.canteen.confirm;

/** A confirm dialog with a title above its content. */
public class ExtensibleConfirmDialog extends ConfirmDialog {
    public ExtensibleConfirmDialog(String title, String content) {
        super(title, content, "确定", "取消");
    }
}
