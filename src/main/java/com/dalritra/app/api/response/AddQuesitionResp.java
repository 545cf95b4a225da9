/*
 * Result carrying one QuesitionMessageResp.Message as its question, on top of the inherited
 * success, num and msg fields.
 */
package com.dalritra.app.api.response;

public class AddQuesitionResp extends BaseResult {


	private static final long serialVersionUID = -8810654727820807968L;

	private QuesitionMessageResp.Message question;

	public QuesitionMessageResp.Message getQuestion() {
		return question;
	}

	public void setQuestion(QuesitionMessageResp.Message question) {
		this.question = question;
	}
	
	
}
