Siemens original menu
