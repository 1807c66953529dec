package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * The configured questions of a survey form, as {data:{rows:[...]}}.
 */
public class ConfigEntity {

    /**
     * data, and rows inside it, are null when the reply leaves them out.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One question. answerOption lists its choices, comma-separated; the form turns them into
         * choiceNmae (sic).
         */
        public static class RowsBean {

            private String id;
            private String bigOption;
            private String secendOption;
            private String multipleChoice;
            /**
             * Split on commas: "A,B,其他" gives three choices, the last taking its typed text in
             * editString.
             */
            private String answerOption;
            /**
             * Null until the form fills it with setChoiceNmae; nothing here derives it from
             * answerOption.
             */
            private List<ChoiceEntity> choiceNmae;

            public String getId() {
                return id;
            }

            public String getBigOption() {
                return bigOption;
            }

            public String getSecendOption() {
                return secendOption;
            }

            /**
             * "0" single choice, "1" multiple choice.
             */
            public String getMultipleChoice() {
                return multipleChoice;
            }

            public String getAnswerOption() {
                return answerOption;
            }

            public List<ChoiceEntity> getChoiceNmae() {
                return choiceNmae;
            }

            public void setChoiceNmae(List<ChoiceEntity> choiceNmae) {
                this.choiceNmae = choiceNmae;
            }

            /**
             * One choice: its text, whether it is ticked, and the text typed for an "其他" choice.
             */
            public static class ChoiceEntity {

                private String name;
                /**
                 * choice and selected are separate flags; setting one leaves the other unchanged.
                 */
                private boolean choice;
                private boolean selected;
                private String editString;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public boolean isChoice() {
                    return choice;
                }

                public void setChoice(boolean choice) {
                    this.choice = choice;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public String getEditString() {
                    return editString;
                }

                public void setEditString(String editString) {
                    this.editString = editString;
                }
            }
        }
    }
}
