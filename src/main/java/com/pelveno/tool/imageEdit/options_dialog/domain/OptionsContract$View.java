package com.pelveno.tool.imageEdit.options_dialog.domain;

/**
 * Both methods take a whole OptionsDomain rather than single changed fields.
 */
public interface OptionsContract$View{
    void showOptions(OptionsDomain optionsDomain);
    void updateOptions(OptionsDomain optionsDomain);
}
