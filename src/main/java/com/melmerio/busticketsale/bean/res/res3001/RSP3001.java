/*
 * Reports an outcome as a success flag and a message; the flag is a primitive boolean, so it reads
 * false until set, while the message reads null.
 */
package com.melmerio.busticketsale.bean.res.res3001;

import com.melmerio.busticketsale.bean.Bean;

public class RSP3001 extends Bean {
	private boolean Success;
	private String Message;
	
	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		Success = success;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
