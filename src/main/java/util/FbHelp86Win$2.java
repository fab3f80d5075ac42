package util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

	class FbHelp86Win$2


	        implements GraphRequest.Callback
	    {
	        /**
	         * The response is discarded and nothing is reported.
	         */
	        public void onCompleted(GraphResponse response)
	        {
	        }

	        
	};
