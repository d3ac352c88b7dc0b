// Script the system pages share: they call none of its functions beyond their own and the table managers'.
