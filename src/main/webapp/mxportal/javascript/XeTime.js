// Time helpers of the overview page: the page writes its time itself and calls none.
