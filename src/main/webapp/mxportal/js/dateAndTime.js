// Date and time helpers of the pages that load this file: the result pages call none of them.
