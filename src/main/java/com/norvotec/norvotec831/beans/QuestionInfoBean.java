package com.norvotec.norvotec831.beans;

import java.util.List;

/**
 * A questionnaire with its questions and their answer choices.
 */
public class QuestionInfoBean {

    private List<SurveyQuestionDTOListBean> surveyQuestionDTOList;

    public List<SurveyQuestionDTOListBean> getSurveyQuestionDTOList() {
        return surveyQuestionDTOList;
    }

    /**
     * One question. editString is the answer typed for a fill-in question.
     */
    public static class SurveyQuestionDTOListBean {

        private String questionIndex;
        private String question;
        private String required;
        private String answerType;
        private List<SurveyAnswerDTOListBean> surveyAnswerDTOList;
        /**
         * Null until the user types; read only for a fill-in question.
         */
        private String editString;

        public String getQuestionIndex() {
            return questionIndex;
        }

        public String getQuestion() {
            return question;
        }

        /**
         * "0" optional, otherwise required.
         */
        public String getRequired() {
            return required;
        }

        /**
         * "1" single choice, "2" multiple choice, "3" fill-in.
         */
        public String getAnswerType() {
            // Compared as text, so "1" and 1 are not the same.
            return answerType;
        }

        public List<SurveyAnswerDTOListBean> getSurveyAnswerDTOList() {
            return surveyAnswerDTOList;
        }

        /**
         * Replaces the choices wholesale; ticks set with setChoice on the old list are not carried
         * over.
         */
        public void setSurveyAnswerDTOList(List<SurveyAnswerDTOListBean> surveyAnswerDTOList) {
            this.surveyAnswerDTOList = surveyAnswerDTOList;
        }

        public String getEditString() {
            return editString;
        }

        public void setEditString(String editString) {
            this.editString = editString;
        }

        /**
         * One answer choice; selected comes from the server, choice is the current tick.
         */
        public static class SurveyAnswerDTOListBean {

            private String answer;
            private String content;
            private boolean selected;
            /**
             * Starts false for each choice, whatever selected says.
             */
            private boolean choice;

            public String getAnswer() {
                return answer;
            }

            public String getContent() {
                return content;
            }

            /**
             * Replaces the choice's text.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isChoice() {
                return choice;
            }

            public void setChoice(boolean choice) {
                this.choice = choice;
            }
        }
    }
}
