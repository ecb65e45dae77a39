package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.QuestionNaireBean}. */
public class QuestionNaireBean extends com.lanrifen.nioapp.bean.QuestionNaireBean {
}
