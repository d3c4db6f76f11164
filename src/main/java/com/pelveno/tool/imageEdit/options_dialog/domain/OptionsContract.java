/*
 * A view role that takes an OptionsDomain both to show options and to update them.
 */
package com.pelveno.tool.imageEdit.options_dialog.domain;

public interface OptionsContract {
    interface View {
        void showOptions(OptionsDomain optionsDomain);
        void updateOptions(OptionsDomain optionsDomain);
    }
}
