package com.rentafen.xiaocan.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.xiaocan.bean.TrainBean;
import com.rentafen.xiaocan.iview.XiaoCanTrainView;
import com.rentafen.xiaocan.service.XiaoCanService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The train/teach form. A new training (type 11) is saved through {@link #onLoadData}; a retrain of an
 * answer (type 12) through {@link #submitTrain}; an edit (type 10) is handed in as a teaching for review
 * through {@link #submitTeach}.
 */
public class XiaoCanTrainPresenter extends BaseDetailPresenter<XiaoCanTrainView> {
    private TrainBean train;
    private String question;
    private String answer;
    private int status;
    private int trainId;
    private int answerId;
    private int questionId;

    /** Saves the new training: question, answer and status. */
    @Override
    public Observable<HttpResult<Object>> onLoadDataHttpRequest() {
        Map<String, Object> body = new HashMap<>();
        body.put("question", question);
        body.put("answer", answer);
        body.put("status", status);
        return HttpServiceGenerator.create(XiaoCanService.class).saveTrain(body);
    }

    /** Hands the edited question and answer in as a teaching, with the ids of what it edits. */
    public void submitTeach() {
        Map<String, Object> body = new HashMap<>();
        body.put("trainId", trainId);
        body.put("questionId", questionId);
        body.put("answerId", answerId);
        body.put("question", question);
        body.put("answer", answer);
        body.put("status", status);
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).saveTeach(body), new FormObserver<Boolean>() {
            @Override
            public void onHttpSuccess(Boolean taken, String msg) {
                if (getView() != null) getView().onTeachSubmitResult(Boolean.TRUE.equals(taken));
            }
        });
    }

    /** Saves a training that starts from a robot answer (its corpus entry and match). */
    public void submitTrain() {
        Map<String, Object> body = new HashMap<>();
        body.put("corpusId", train.getCorpusId());
        body.put("questionMatch", train.getQuestionMatch());
        body.put("answerTextOfTencent", train.getAnswerTextOfTencentBODY());
        body.put("question", question);
        body.put("answer", answer);
        body.put("status", status);
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).saveTrain(body), new FormObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                if (getView() != null) getView().onTrainSuccess();
            }
        });
    }

    /** Opens the community post that explains training. */
    public void openTrainIntroduction() {
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).trainIntroduction(), new FormObserver<Integer>() {
            @Override
            public void onHttpSuccess(Integer id, String msg) {
                if (getView() != null && id != null) getView().navigateToPostDetail(id);
            }
        });
    }

    /** The form's loading, errors and end, as for the screen's own request. */
    private abstract class FormObserver<T> extends HttpResultObserver<T> {
        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            setStatusLoading();
        }

        @Override
        public void onHttpFail(int code, String msg) {
            setStatusError(code, msg);
        }

        @Override
        public void onNetWorkError(String msg) {
            setStatusNetworkError(msg);
        }

        @Override
        public void onComplete() {
            onHttpCompleted();
        }
    }

    public TrainBean getTrain() {
        return train;
    }

    public void setTrain(TrainBean train) {
        this.train = train;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTrainId(int trainId) {
        this.trainId = trainId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
